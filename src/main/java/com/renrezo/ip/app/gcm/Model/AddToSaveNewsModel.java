/*
 * Mutable holder for one news item marked for saving. It pairs the item's text fields and image
 * URL strings with decoded Bitmap objects for the author and news images. Every field has a plain
 * getter and setter with no validation, so callers may fill it in any order and read back exactly
 * what they stored.
 */
package com.renrezo.ip.app.gcm.Model;

import android.graphics.Bitmap;

public class AddToSaveNewsModel {

    /**
     * Defaults to 0 until set, as does newsID; the two are stored independently and nothing here
     * keeps them in step.
     */
    private int iD;
    public int getiD() {
        return iD;
    }
    public void setiD(int iD) {
        this.iD = iD;
    }

    /**
     * The setter stores the reference it is given, so this model keeps that Bitmap's pixel memory
     * reachable for as long as the model itself is reachable.
     */
    private Bitmap authorImageBitmap;
    public Bitmap getAuthorImageBitmap() {
        return authorImageBitmap;
    }
    public void setAuthorImageBitmap(Bitmap authorImageBitmap) {
        this.authorImageBitmap = authorImageBitmap;
    }

    private Bitmap newsImageBitmap;
    public Bitmap getNewsImageBitmap() { return newsImageBitmap; }
    public void setNewsImageBitmap(Bitmap newsImageBitmap) { this.newsImageBitmap = newsImageBitmap; }

    private int newsID;
    public int getNewsID() {
        return newsID;
    }
    public void setNewsID(int newsID) {
        this.newsID = newsID;
    }

    /**
     * String fields start as the empty string, but the setters accept null, so a getter returns
     * null after a null was set.
     */
    private String NewsTitle = "";
    public String getNewsTitle() {
        return NewsTitle;
    }
    public void setNewsTitle(String newsTitle) {
        NewsTitle = newsTitle;
    }

    private String NewsDetails = "";
    public String getNewsDetails() {
        return NewsDetails;
    }
    public void setNewsDetails(String newsDetails) {
        NewsDetails = newsDetails;
    }

    private String NewsDate = "";
    public String getNewsDate() {
        return NewsDate;
    }
    public void setNewsDate(String newsDate) {
        NewsDate = newsDate;
    }

    private String NewsAuthorName = "";
    public String getNewsAuthorName() {
        return NewsAuthorName;
    }
    public void setNewsAuthorName(String newsAuthorName) {
        NewsAuthorName = newsAuthorName;
    }


    private String NewsLink = "";
    public String getNewsLink() { return NewsLink; }
    public void setNewsLink(String newsLink) {
        NewsLink = newsLink;
    }


    private String NewsAuthorImage = "";
    public String getNewsAuthorImage() {
        return NewsAuthorImage;
    }
    public void setNewsAuthorImage(String newsAuthorImage) {
        NewsAuthorImage = newsAuthorImage;
    }

    private String NewsImage = "";
    public String getNewsImage() {
        return NewsImage;
    }
    public void setNewsImage(String newsImage) { NewsImage = newsImage; }

}
