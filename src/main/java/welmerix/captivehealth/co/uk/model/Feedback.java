/*
 * Models one feedback form read from JSON. It holds a title, a subtitle, a list of FeedbackItem
 * entries and a list of MyQuestionList entries, and passes between Android components as a
 * Parcelable. writeToParcel writes the two strings and then the two typed lists. The Parcel
 * constructor reads them back in that same order into new LinkedLists.
 */
package welmerix.captivehealth.co.uk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;

public class Feedback implements Parcelable {

    @SerializedName("listtitle")
    private String listtitle;

    @SerializedName("listsubtitle")
    private String listsubtitle;

    @SerializedName("listitems")
    private LinkedList<FeedbackItem> listItems;

    @SerializedName("myquestionlist")
    private LinkedList<MyQuestionList> myQuestionList;

    /**
     * Used when the fields are filled afterwards, for example by Gson through their serialized
     * names. Both lists stay null until something sets them.
     */
    public Feedback(){

    }

    public Feedback(Parcel parcel){
        listtitle = parcel.readString();
        listsubtitle = parcel.readString();
        // Each list is created just before its readTypedList call because that method fills an
        // existing list. The item list must be read before the question list to match the write
        // order.
        listItems = new LinkedList<>();
        parcel.readTypedList(listItems, FeedbackItem.CREATOR);
        myQuestionList = new LinkedList<>();
        parcel.readTypedList(myQuestionList, MyQuestionList.CREATOR);
    }

    public String getListtitle() {
        return listtitle;
    }

    public void setListtitle(String listtitle) {
        this.listtitle = listtitle;
    }

    public String getListsubtitle() {
        return listsubtitle;
    }

    public void setListsubtitle(String listsubtitle) {
        this.listsubtitle = listsubtitle;
    }

    public LinkedList<FeedbackItem> getListItems() {
        return listItems;
    }

    public void setListItems(LinkedList<FeedbackItem> listItems) {
        this.listItems = listItems;
    }

    public LinkedList<MyQuestionList> getMyQuestionList() {
        return myQuestionList;
    }

    public void setMyQuestionList(LinkedList<MyQuestionList> myQuestionList) {
        this.myQuestionList = myQuestionList;
    }

    public static final Creator<Feedback> CREATOR = new Creator<Feedback>(){
        public Feedback createFromParcel(Parcel parcel) {
            return new Feedback(parcel);
        }
        public Feedback[] newArray(int size) {
            return new Feedback[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(listtitle);
        parcel.writeString(listsubtitle);
        // Each element is written through its own writeToParcel. The item list goes first, and
        // swapping the two calls here would make the reader build the wrong type for each list.
        parcel.writeTypedList(listItems);
        parcel.writeTypedList(myQuestionList);
    }
}
