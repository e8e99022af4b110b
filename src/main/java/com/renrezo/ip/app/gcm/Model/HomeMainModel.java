/*
 * Setter-less envelope of a status, a message and a list of HomeData sections, each pairing a slug
 * and a category name with its own list of HomeNews items. A HomeNews carries an ID, a
 * featured_media number, an author number, a date, a link, a rendered title and content. It also
 * carries a featured-media block whose sizes offer thumbnail and full image URLs but no slider
 * entry. Values come only from writes into the private fields, since no setters exist.
 */
package com.renrezo.ip.app.gcm.Model;

import java.util.List;

public class HomeMainModel {

    private int status;
    public int getStatus() { return status; }

    private String msg = "";
    public String getMsg() { return msg; }

    private List<HomeData> data;
    public List<HomeData> getData() { return data; }



    public static class HomeData {

        private String slug = "";
        public String getSlug() { return slug; }

        /**
         * Each section holds its own list, which is null rather than empty when unset, so a
         * section without news must be guarded before iterating.
         */
        private List<HomeNews> news;
        public List<HomeNews> getNews() { return news; }

        private String category_name = "";
        public String getCategory_name() { return category_name; }


        public static class HomeNews {

            private int id;
            /**
             * Stored separately from featured_media_url below and 0 when unset; nothing here ties
             * the two together.
             */
            private int featured_media;
            private int author;
            private String date = "";
            private String link = "";

            private TitleClass title;
            private ContentClass content;
            private FeaturedMediaUrl featured_media_url;

            public int getId() { return id; }
            public int getFeatured_media() { return featured_media; }
            public int getAuthor() { return author; }
            public String getDate() { return date; }
            public String getLink() { return link; }
            public TitleClass getTitle() { return title; }
            public ContentClass getContent() { return content; }
            public FeaturedMediaUrl getFeatured_media_url() { return featured_media_url; }



            public static class FeaturedMediaUrl {

                private String file;
                public String getFile() { return file; }

                private MediaSize sizes;
                public MediaSize getSizes() { return sizes; }


                /**
                 * This MediaSize has no slider field, unlike the banner and menu models, so code
                 * written against those cannot call getSlider() here.
                 */
                public static class MediaSize {
                    private Thumbnail thumbnail;
                    public Thumbnail getThumbnail() { return thumbnail; }

                    private FullImage full;
                    public FullImage getFull_Image() { return full; }


                    public static class Thumbnail {
                        private String source_url;
                        public String getSource_url() { return source_url; }
                    }
                    public static class FullImage {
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


}
