package com.renrezo.ip.app.gcm.Model;

/**
 * Author of a post as the portal's users call returns it; filled by reflective parsing.
 */
public class AuthorDetails {

    private String name = "";
    public String getName() { return name; }

    private String url = "";
    public String getUrl() { return url; }
}
