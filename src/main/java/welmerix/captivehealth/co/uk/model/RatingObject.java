/*
 * Carries one set of ratings, on vacancy, who's who, quality, benefit and the tour, plus free-text
 * comments, each stored as a string. Values enter only through the constructor and there are no
 * setters, so an instance does not change once built. The nested Builder collects the values
 * through chained setters and passes them to that constructor in build.
 */
package welmerix.captivehealth.co.uk.model;

public class RatingObject {

    private String ratingOnVacancy;
    private String ratingOnWhoswho;
    private String ratingOnQuality;
    private String ratingOnBenefit;
    private String ratingOnTakeTour;
    private String comments;


    /**
     * Argument order must match the field order; all six parameters are strings, so swapped
     * arguments still compile.
     */
    public RatingObject(String ratingOnVacancy, String ratingOnWhoswho, String ratingOnQuality, String ratingOnBenefit, String ratingOnTakeTour, String comments) {
        this.ratingOnVacancy = ratingOnVacancy;
        this.ratingOnWhoswho = ratingOnWhoswho;
        this.ratingOnQuality = ratingOnQuality;
        this.ratingOnBenefit = ratingOnBenefit;
        this.ratingOnTakeTour = ratingOnTakeTour;
        this.comments = comments;
    }

    public String getRatingOnVacancy() {
        return ratingOnVacancy;
    }

    public String getRatingOnWhoswho() {
        return ratingOnWhoswho;
    }

    public String getRatingOnQuality() {
        return ratingOnQuality;
    }

    public String getRatingOnBenefit() {
        return ratingOnBenefit;
    }

    public String getRatingOnTakeTour() {
        return ratingOnTakeTour;
    }

    public String getComments() {
        return comments;
    }

    /**
     * Each setter returns the builder so calls can be chained; any rating left unset reaches the
     * built object as null.
     */
    public static class Builder {

        private String ratingOnVacancy;
        private String ratingOnWhoswho;
        private String ratingOnQuality;
        private String ratingOnBenefit;
        private String ratingOnTakeTour;
        private String comments;

        public Builder setRatingOnVacancy(String ratingOnVacancy) {
            this.ratingOnVacancy = ratingOnVacancy;
            return this;
        }

        public Builder setRatingOnWhoswho(String ratingOnWhoswho) {
            this.ratingOnWhoswho = ratingOnWhoswho;
            return this;
        }

        public Builder setRatingOnQuality(String ratingOnQuality) {
            this.ratingOnQuality = ratingOnQuality;
            return this;
        }

        public Builder setRatingOnBenefit(String ratingOnBenefit) {
            this.ratingOnBenefit = ratingOnBenefit;
            return this;
        }

        public Builder setRatingOnTakeTour(String ratingOnTakeTour) {
            this.ratingOnTakeTour = ratingOnTakeTour;
            return this;
        }

        public Builder setComments(String comments) {
            this.comments = comments;
            return this;
        }

        /**
         * Each call creates a new object from the builder's current values, so one builder can
         * produce several objects.
         */
        public RatingObject build() {
            return new RatingObject(ratingOnVacancy, ratingOnWhoswho, ratingOnQuality, ratingOnBenefit, ratingOnTakeTour, comments);
        }

    }
}
