/*
 * Setter-less envelope of a status, a message and a list of MenuDetailData items. Each item has an
 * ID, a rendered title and content, and a featured-media block nesting a file plus thumbnail, full
 * and slider image URLs. Unlike the banner and home models, it carries no author, date or link.
 * Every nested class is its own type, so a banner TitleClass cannot be passed where this one is
 * expected.
 */
package com.renrezo.ip.app.gcm.Model;

import java.util.List;

public class NavChildDetailsModel {

    private int status;
    public int getStatus() { return status; }

    private String msg = "";
    public String getMsg() { return msg; }

    private List<MenuDetailData> data;
    public List<MenuDetailData> getData() { return data; }


    public static class MenuDetailData {

        private int id;
        public int getId() {
            return id;
        }

        /**
         * title and content default to null, so getTitle().getRendered() needs a null check even
         * though rendered itself starts empty.
         */
        private TitleClass title;
        public TitleClass getTitle() {
            return title;
        }

        private ContentClass content;
        public ContentClass getContent() {
            return content;
        }

        private FeaturedMediaUrl featured_media_url;
        public FeaturedMediaUrl getFeatured_media_url() { return featured_media_url; }



        public static class FeaturedMediaUrl {

            private String file;
            public String getFile() { return file; }

            private MediaSize sizes;
            public MediaSize getSizes() { return sizes; }


            public static class MediaSize {
                private Thumbnail thumbnail;
                public Thumbnail getThumbnail() { return thumbnail; }

                private FullImage full;
                public FullImage getFull_Image() { return full; }

                /**
                 * slider, like thumbnail and full, may be null, and its source_url has no
                 * empty-string default.
                 */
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
