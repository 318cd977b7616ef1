/*
 * Carries the seven strings of one feedback submission in an object with getters only, so its
 * values are fixed once it is built. Callers either pass all seven to the constructor or set them
 * one at a time on the nested Builder. The Builder's setters return the builder for chaining, and
 * build passes its current values to the constructor.
 */
package welmerix.captivehealth.co.uk.model;

public class NativeFeedbackObject {

    private String title;
    private String subtitle;
    private String comment;
    private String careSettings;
    private String email;
    private String phone;
    private String feedbackId;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getComment() {
        return comment;
    }

    public String getCareSettings() {
        return careSettings;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getFeedbackId() {
        return feedbackId;
    }

    /**
     * All seven parameters are positional Strings, so swapping two arguments still compiles.
     * Builder.build passes them in this exact order.
     */
    public NativeFeedbackObject(String title, String subtitle, String comment, String careSettings, String email, String phone, String feedbackId){
        this.title = title;
        this.subtitle = subtitle;
        this.comment = comment;
        this.careSettings = careSettings;
        this.email = email;
        this.phone = phone;
        this.feedbackId = feedbackId;
    }

    /**
     * Collects values through chained setters. Any value never set stays null in the built object,
     * since nothing here is required or checked.
     */
    public static class Builder{

        private String title;
        private String subtitle;
        private String comment;
        private String careSettings;
        private String email;
        private String phone;
        private String feedbackId;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setComment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder setCareSettings(String careSettings) {
            this.careSettings = careSettings;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setFeedbackId(String feedbackId) {
            this.feedbackId = feedbackId;
            return this;
        }

        /**
         * Creates a new object from the builder's current values on each call, so the builder can
         * be changed and built again without altering objects it built earlier.
         */
        public NativeFeedbackObject build(){
            return new NativeFeedbackObject(title, subtitle, comment, careSettings, email, phone, feedbackId);
        }
    }
}
