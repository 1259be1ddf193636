/*
 * Carries the attributes of one WebDAV resource as plain strings, each behind a getter and setter
 * pair. Nothing is parsed, checked or converted: a setter stores exactly the string it gets, null
 * included, and every getter returns null until its setter has run, so a listing can fill only the
 * fields it knows.
 */
package com.sec.android.ngen.common.alib.systemcommon.wcp;

/**
 * One resource of a WebDAV listing or search: a FILE or a DIRECTORY, with its size in KB, its dates
 * as yyyy.MM.dd and what the provider tells of a file.
 */
public class ResourceData {

    private String mResourceName;

    private String mResourceUri;

    /**
     * Any string is accepted; callers that branch on FILE or DIRECTORY must compare the text
     * themselves, since no constant or check limits it to those two values.
     */
    private String mResourceType;

    /**
     * A number held as text, so a caller must parse it and handle null or non-numeric values
     * itself.
     */
    private String mResourceSize;

    /**
     * Stored as formatted text, so dates order correctly by plain string comparison only while
     * every value keeps the yyyy.MM.dd layout.
     */
    private String mResourceCreatedDate;

    private String mResourceModifiedDate;

    private String mFileContentType;

    private String mFolderType;

    private String mFileTotalPages;

    private String mFileLastModified;

    private String mFileSize;

    /**
     * Width and height are two independent strings; nothing keeps them consistent with each other
     * or with the file.
     */
    private String mFileSizeWidth;

    private String mFileSizeHeight;

    private String mFileExpiration;

    public String getResourceName() {
        return mResourceName;
    }

    public void setResourceName(String resourceName) {
        mResourceName = resourceName;
    }

    public String getResourceUri() {
        return mResourceUri;
    }

    public void setResourceUri(String resourceUri) {
        mResourceUri = resourceUri;
    }

    public String getResourceType() {
        return mResourceType;
    }

    public void setResourceType(String resourceType) {
        mResourceType = resourceType;
    }

    public String getResourceSize() {
        return mResourceSize;
    }

    public void setResourceSize(String resourceSize) {
        mResourceSize = resourceSize;
    }

    public String getResourceCreatedDate() {
        return mResourceCreatedDate;
    }

    public void setResourceCreatedDate(String resourceCreatedDate) {
        mResourceCreatedDate = resourceCreatedDate;
    }

    public String getResourceModifiedDate() {
        return mResourceModifiedDate;
    }

    public void setResourceModifiedDate(String resourceModifiedDate) {
        mResourceModifiedDate = resourceModifiedDate;
    }

    public String getFileContentType() {
        return mFileContentType;
    }

    public void setFileContentType(String fileContentType) {
        mFileContentType = fileContentType;
    }

    public String getFolderType() {
        return mFolderType;
    }

    public void setFolderType(String folderType) {
        mFolderType = folderType;
    }

    public String getFileTotalPages() {
        return mFileTotalPages;
    }

    public void setFileTotalPages(String fileTotalPages) {
        mFileTotalPages = fileTotalPages;
    }

    public String getFileLastModified() {
        return mFileLastModified;
    }

    public void setFileLastModified(String fileLastModified) {
        mFileLastModified = fileLastModified;
    }

    public String getFileSize() {
        return mFileSize;
    }

    public void setFileSize(String fileSize) {
        mFileSize = fileSize;
    }

    public String getFileSizeWidth() {
        return mFileSizeWidth;
    }

    public void setFileSizeWidth(String fileSizeWidth) {
        mFileSizeWidth = fileSizeWidth;
    }

    public String getFileSizeHeight() {
        return mFileSizeHeight;
    }

    public void setFileSizeHeight(String fileSizeHeight) {
        mFileSizeHeight = fileSizeHeight;
    }

    public String getFileExpiration() {
        return mFileExpiration;
    }

    /**
     * Like every setter here, a plain assignment: a later call replaces the earlier value, and
     * null clears it.
     */
    public void setFileExpiration(String fileExpiration) {
        mFileExpiration = fileExpiration;
    }
}
