/*
 * Holds one information item as a flat, serializable record of forty fields, each with a plain
 * getter and setter that do no validation, conversion or copying. Most values are Strings even
 * where they look numeric or boolean, such as pageCount and isPage, so callers parse them
 * themselves. hits, weight and sort are ints that read 0 until set, and four fields are typed
 * Object and accept anything. Two fields differ only by the case of one letter, optime (a long)
 * and optTime (a String), and each has its own accessor pair.
 */
package com.alnolin.travel.entity;

import java.io.Serializable;

/***
 * 信息详情实体类
 */
public class FindInfoListEntity implements Serializable {
    private String id;
    /**
     * Stored as a long that defaults to 0 and kept apart from the String optTime declared further
     * down, so setting one never changes the other.
     */
    private long optime;
    private String categoryId;
    private String modelId;
    private String modelIdName;
    private String title;
    private String ftitle;
    private String source;
    private String author;
    private String editor;
    /**
     * lables is kept as one String, and any splitting into several labels happens outside this
     * class.
     */
    private String lables;
    private String showTime;
    private String thumbUrl;
    private String contentUrl;
    private String infoStatus;
    /**
     * An int, so an unset count reads 0 rather than null, and "never set" can't be told apart from
     * zero.
     */
    private int hits;
    private String inputUser;
    private String inputTime;
    private String modifyUser;
    private String modifyTime;
    /**
     * Distinct from optime above: getOptTime and setOptTime touch only this String, while
     * getOptime and setOptime touch only the long.
     */
    private String optTime;
    private String leaderJob;
    /**
     * weight and sort below are ints that default to 0, so any ordering built on them treats unset
     * records as 0.
     */
    private int weight;
    private String linkUrl;
    private int sort;
    private String inputUserName;
    private String siteId;
    private String isPage;
    /**
     * Held as a String even though the name suggests a count, so arithmetic needs a parse first,
     * and Integer.parseInt throws on a null or non-numeric value.
     */
    private String pageCount;
    private String infoDescription;
    /**
     * Typed Object, like isMark, isPush and categoryName, so any value fits here and readers must
     * check the runtime type before casting.
     */
    private Object position;
    private Object isMark;
    private String infoAffiliation;
    private String indexRoleNum;
    private Object isPush;
    private Object categoryName;
    private String readingWisdomLabelImgUrl;
    private String newsStick;
    private String messageByNew;
    private String deleted;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the long field, where a missing value shows as 0, not null.
     */
    public long getOptime() {
        return optime;
    }

    public void setOptime(long optime) {
        this.optime = optime;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getModelIdName() {
        return modelIdName;
    }

    public void setModelIdName(String modelIdName) {
        this.modelIdName = modelIdName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFtitle() {
        return ftitle;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getLables() {
        return lables;
    }

    public void setLables(String lables) {
        this.lables = lables;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getInfoStatus() {
        return infoStatus;
    }

    public void setInfoStatus(String infoStatus) {
        this.infoStatus = infoStatus;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public String getInputUser() {
        return inputUser;
    }

    public void setInputUser(String inputUser) {
        this.inputUser = inputUser;
    }

    public String getInputTime() {
        return inputTime;
    }

    public void setInputTime(String inputTime) {
        this.inputTime = inputTime;
    }

    public String getModifyUser() {
        return modifyUser;
    }

    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Reads the String optTime, not the long optime that getOptime returns.
     */
    public String getOptTime() {
        return optTime;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public String getLeaderJob() {
        return leaderJob;
    }

    public void setLeaderJob(String leaderJob) {
        this.leaderJob = leaderJob;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getInputUserName() {
        return inputUserName;
    }

    public void setInputUserName(String inputUserName) {
        this.inputUserName = inputUserName;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /**
     * isPage and pageCount are separate Strings, and nothing in this class ties one to the other.
     */
    public String getIsPage() {
        return isPage;
    }

    public void setIsPage(String isPage) {
        this.isPage = isPage;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public String getInfoDescription() {
        return infoDescription;
    }

    public void setInfoDescription(String infoDescription) {
        this.infoDescription = infoDescription;
    }

    /**
     * Hands back the stored object unchanged, so a cast to a specific type throws
     * ClassCastException if the stored value is of another type.
     */
    public Object getPosition() {
        return position;
    }

    public void setPosition(Object position) {
        this.position = position;
    }

    public Object getIsMark() {
        return isMark;
    }

    public void setIsMark(Object isMark) {
        this.isMark = isMark;
    }

    public String getInfoAffiliation() {
        return infoAffiliation;
    }

    public void setInfoAffiliation(String infoAffiliation) {
        this.infoAffiliation = infoAffiliation;
    }

    public String getIndexRoleNum() {
        return indexRoleNum;
    }

    public void setIndexRoleNum(String indexRoleNum) {
        this.indexRoleNum = indexRoleNum;
    }

    public Object getIsPush() {
        return isPush;
    }

    public void setIsPush(Object isPush) {
        this.isPush = isPush;
    }

    /**
     * Returns Object even though categoryId beside it is a String, so the two may hold different
     * kinds of value.
     */
    public Object getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(Object categoryName) {
        this.categoryName = categoryName;
    }

    public String getReadingWisdomLabelImgUrl() {
        return readingWisdomLabelImgUrl;
    }

    public void setReadingWisdomLabelImgUrl(String readingWisdomLabelImgUrl) {
        this.readingWisdomLabelImgUrl = readingWisdomLabelImgUrl;
    }

    public String getNewsStick() {
        return newsStick;
    }

    public void setNewsStick(String newsStick) {
        this.newsStick = newsStick;
    }

    public String getMessageByNew() {
        return messageByNew;
    }

    public void setMessageByNew(String messageByNew) {
        this.messageByNew = messageByNew;
    }

    /**
     * Returns the String exactly as set, and no logic in this class reads it, so nothing here
     * filters records by it.
     */
    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }
}
