/*
 * Plain holder for one local video's id, title, path, duration and size.
 */
package com.alnolin.travel.huanxin.domain;

/**
 * 本地视频
 */
public class VideoEntity {
    public int ID;
    public String title;
    public String filePath;
    public int duration;//视频时长
    public int size;//文件大小
}
