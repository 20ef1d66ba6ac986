/*
 * Holds one list entry's title, number, image path and video path; MainActivity treats paths
 * containing "/" as URIs and the rest as resource names.
 */
package com.ralvovo.ronaldo.video.rondoldo.Activity;

public final class VideoItem {

    public String title;
    public String number;
    public String imagePath;
    public String videoPath;

    public VideoItem() {

    }

    public VideoItem(String title, String number, String imagePath, String videoPath) {
        this.title = title;
        this.number = number;
        this.imagePath = imagePath;
        this.videoPath = videoPath;
    }

}
