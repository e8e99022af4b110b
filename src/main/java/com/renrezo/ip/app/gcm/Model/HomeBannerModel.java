/*
 * Setter-less envelope of a status, a message and a list of BannerData items. Each item has an ID,
 * author number, date, link, rendered title and content, plus a featured-media block nesting a
 * file and thumbnail, full and slider image URLs. Values exist only if the private fields were
 * written directly. Reaching an image URL walks
 * getFeatured_media_url().getSizes().getThumbnail().getSource_url(), and any link in that chain
 * may be null.
 */
package com.renrezo.ip.app.gcm.Model;

import java.util.List;

public class HomeBannerModel {

    private int status;
    public int getStatus() { return status; }

    private String msg = "";
    public String getMsg() { return msg; }

    /**
     * This list is null by default, unlike the String fields, which start as the empty string.
     */
    private List<BannerData> data;
    public List<BannerData> getData() { return data; }


    public static class BannerData {

        private int id;
        private int author;
        private String date = "";
        private String link = "";

        private TitleClass title;
        private ContentClass content;
        private FeaturedMediaUrl featured_media_url;

        public int getId() { return id; }
        public int getAuthor() { return author; }
        public String getDate() { return date; }
        public String getLink() { return link; }
        public TitleClass getTitle() { return title; }
        public ContentClass getContent() { return content; }
        public FeaturedMediaUrl getFeatured_media_url() { return featured_media_url; }



        public static class FeaturedMediaUrl {

            /**
             * Unlike BannerData's own String fields, file and every source_url have no
             * initializer, so they read as null rather than empty when unset.
             */
            private String file;
            public String getFile() { return file; }

            private MediaSize sizes;
            public MediaSize getSizes() { return sizes; }


            public static class MediaSize {
                private Thumbnail thumbnail;
                public Thumbnail getThumbnail() { return thumbnail; }

                /**
                 * The getter is getFull_Image but the field is named full, so renaming the field
                 * changes what any field-based mapping fills.
                 */
                private FullImage full;
                public FullImage getFull_Image() { return full; }

                private SliderImage slider;
                public SliderImage getSlider() { return slider; }


                public static class Thumbnail {
                    private String source_url;
                    public String getSource_url() { return source_url; }
                }
                public static class FullImage {
                    private String source_url;
                    public String getSource_url() { return source_url; }
                }
                public static class SliderImage {
                    private String source_url;
                    public String getSource_url() { return source_url; }
                }
            }
        }


        public static class TitleClass {
            private String rendered = "";
            public String getRendered() { return rendered; }
        }
        public static class ContentClass {
            private String rendered = "";
            public String getRendered() { return rendered; }
        }
    }
}
