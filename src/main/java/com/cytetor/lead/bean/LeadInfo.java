/*
 * Immutable value describing one lead page: a byte type, four drawable ids, two image addresses, a
 * title, a subtitle and four tip texts. Both constructors end in the mask form, whose set bits
 * zero or empty chosen fields. The two addresses and the third and fourth drawables come from
 * fixed constants, never from arguments. equals, hashCode and toString work over these same
 * fields.
 */
package com.cytetor.lead.bean;

import com.tv.casttv.R;
import unnamed.CommonUtils3;

public final class LeadInfo {
    /**
     * Narrowed from the int argument, so values outside -128..127 wrap; 200 is stored as -56.
     */
    public final byte type;
    /**
     * No mask bit touches imgId1, type, title or subTitle, so they always keep the caller's
     * values.
     */
    public final int imgId1;
    public final String img1Url;
    public final int imgId2;
    public final String img2Url;
    public final int imgId3;
    public final int imgId4;
    public final String title;
    public final String subTitle;
    public final String tips1;
    public final String tips2;
    public final String tips3;
    public final String tips4;

    /**
     * The guide pages pass these nine values; mask 0 keeps the page images and addresses set
     * below and every given text.
     */
    public LeadInfo(int type, int imgId1, int imgId2, String title, String subTitle, String tips1, String tips2, String tips3, String tips4) {
        this(type, imgId1, imgId2, title, subTitle, tips1, tips2, tips3, tips4, 0);
    }

    // mask marks which arguments fall back to their defaults
    public LeadInfo(int type, int imgId1, int imgId2, String title, String subTitle, String tips1, String tips2, String tips3, String tips4, int mask) {
        // Example: mask 20 (4 | 16) empties both addresses while imgId2 keeps its argument, since
        // bit 8 is clear.
        String img1Url = (mask & 4) != 0 ? "" : "https://static.example/mirTVnotice/tvapp/mirrcastTVguidehelpandroidpage1.png";
        int img2Id = (mask & 8) != 0 ? 0 : imgId2;
        String img2Url = (mask & 16) != 0 ? "" : "https://static.example/mirTVnotice/tvapp/mirrcastTVguidehelpandroidpage2.png";
        int img3Id = (mask & 32) != 0 ? 0 : R.drawable.lead_page1_image3;
        // Bits 1, 2, 64, 256, 512 and 1024 are never tested, so setting them changes nothing. The
        // test here is written as == 0 but selects the same way as the lines above.
        int img4Id = (mask & 128) == 0 ? R.drawable.lead_page1_image4 : 0;
        // Masked tips become empty strings, never null, so equals and hashCode can still call
        // methods on them.
        String firstTip = ((mask & 2048) != 0) ? "" : tips1;
        String secondTip = ((mask & 4096) != 0) ? "" : tips2;
        String thirdTip = ((mask & 8192) != 0) ? "" : tips3;
        String fourthTip = ((mask & 16384) == 0) ? tips4 : "";
        this.type = (byte) type;
        this.imgId1 = imgId1;
        this.img1Url = img1Url;
        this.imgId2 = img2Id;
        this.img2Url = img2Url;
        this.imgId3 = img3Id;
        this.imgId4 = img4Id;
        this.title = title;
        this.subTitle = subTitle;
        this.tips1 = firstTip;
        this.tips2 = secondTip;
        this.tips3 = thirdTip;
        this.tips4 = fourthTip;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LeadInfo)) {
            return false;
        }
        LeadInfo info = (LeadInfo) obj;
        // Strings are compared by calling equals on this object's value, so its title, subTitle
        // and tips must be non-null. A null on the other side just compares unequal.
        return this.type == info.type && this.imgId1 == info.imgId1 && this.img1Url.equals(info.img1Url) && this.imgId2 == info.imgId2 && this.img2Url.equals(info.img2Url) && this.imgId3 == info.imgId3 && this.imgId4 == info.imgId4 && this.title.equals(info.title) && this.subTitle.equals(info.subTitle) && this.tips1.equals(info.tips1) && this.tips2.equals(info.tips2) && this.tips3.equals(info.tips3) && this.tips4.equals(info.tips4);
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running value by 31 before adding the next field, so the result
        // depends on field order. All thirteen fields used by equals appear here too.
        int typeHash = this.type * 31;
        int img1Hash = CommonUtils3.hashCombine((this.imgId1 + typeHash) * 31, 31, this.img1Url);
        int img2Hash = CommonUtils3.hashCombine((this.imgId2 + img1Hash) * 31, 31, this.img2Url);
        // the empty image urls contribute nothing, hence 31 * 31
        int img3Hash = (this.imgId3 + img2Hash) * 961;
        int textHash = CommonUtils3.hashCombine(CommonUtils3.hashCombine(CommonUtils3.hashCombine(CommonUtils3.hashCombine(CommonUtils3.hashCombine((this.imgId4 + img3Hash) * 961, 31, this.title), 31, this.subTitle), 31, this.tips1), 31, this.tips2), 31, this.tips3);
        // tips4.hashCode() is called directly, so tips4 must be non-null.
        return this.tips4.hashCode() + textHash;
    }

    @Override
    public final String toString() {
        int type = this.type;
        int imgId1 = this.imgId1;
        String img1Url = this.img1Url;
        int imgId2 = this.imgId2;
        String img2Url = this.img2Url;
        int imgId3 = this.imgId3;

        return "LeadInfo(type=" + type + ", imgId1=" + imgId1 + ", img1Url=" + img1Url + ", imgId2=" + imgId2 + ", img2Url=" + img2Url + ", imgId3=" + imgId3 + ", img3Url=, imgId4=" + this.imgId4 + ", img4Url=, title=" + this.title + ", subTitle=" + this.subTitle + ", tips1=" + this.tips1 + ", tips2=" + this.tips2 + ", tips3=" + this.tips3 + ", tips4=" + this.tips4 + ")";
    }
}
