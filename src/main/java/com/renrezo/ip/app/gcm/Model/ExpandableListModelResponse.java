package com.renrezo.ip.app.gcm.Model;

import java.util.List;

/**
 * Menu response of the portal: the drawer's groups, or a section's tabs, each with its own
 * children; filled by reflective parsing.
 */
public class ExpandableListModelResponse {

    private List<ParentExpandableListModel> items;
    public List<ParentExpandableListModel> getItems() { return items; }

    public static class ParentExpandableListModel {

        private int id;
        private String title = "";
        private String url = "";
        private List<InnerExpandableListModel> children;

        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getUrl() { return url; }
        public List<InnerExpandableListModel> getChildren() { return children; }

        public static class InnerExpandableListModel {
            private String title = "";
            private String url = "";

            public String getTitle() { return title; }
            public String getUrl() { return url; }
        }
    }
}
