/*
 * Represents one option of a choice question, made of its text and its index, and implements
 * Parcelable so options can travel in Android Parcels. writeToParcel writes the text and then the
 * index. The Parcel constructor reads them back in that same order, and CREATOR builds instances
 * from that constructor, so the write and read sequences must be changed together.
 */
package com.pribelio.widget.autocorrect.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择题的选择项类
 *
 */
public class OptionContentFile implements Parcelable {

    /**
     * 选项正文
     */
    private String optionContent;

    public String getOptionContent() {
        return optionContent;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    /**
     * 选项索引
     */
    private int optionIndex;

    public int getOptionIndex() {
        return optionIndex;
    }

    public void setOptionIndex(int optionIndex) {
        this.optionIndex = optionIndex;
    }

    @Override
    public String toString() {
        return "OptionContentFile{" +
                "optionContent='" + optionContent + '\'' +
                ", optionIndex=" + optionIndex +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format; reading the int before the string in the constructor
        // would misalign every later value.
        dest.writeString(this.optionContent);
        dest.writeInt(this.optionIndex);
    }

    public OptionContentFile() {
    }

    protected OptionContentFile(Parcel in) {
        this.optionContent = in.readString();
        this.optionIndex = in.readInt();
    }

    public static final Parcelable.Creator<OptionContentFile> CREATOR = new Parcelable.Creator<OptionContentFile>() {
        @Override
        public OptionContentFile createFromParcel(Parcel source) {
            return new OptionContentFile(source);
        }

        @Override
        public OptionContentFile[] newArray(int size) {
            return new OptionContentFile[size];
        }
    };
}
