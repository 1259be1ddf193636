package com.sec.android.ngen.common.alib.systemcommon.wcp;

import java.util.List;

/**
 * Works on the resources of a WebDAV file store (a shared folder or USB storage) through the
 * platform's WebDAV content provider. Codes are those of WebDAV (201 = created).
 */
public interface IResourceManager {

    int checkFolderStatus(String folderUri, String authInfo);

    int copyResource(String sourceUri, String resourceName, String destinationPath, boolean overwrite,
            boolean autoRename);

    int createResource(String resourceUri, String authInfo);

    boolean deleteResource(String resourceUri);

    int getDirectoryCount();

    List<String> getDirectoryList();

    int getFileCount();

    List<String> getFileList();

    List<?> getResourceData(String resourceUri, int pageNo, String flag);

    List<String> getResourceList();

    int getTotalItemCount();

    int getTotalPageCount();

    String getWebDAVUri();

    List<?> searchResource(String folderUri, String fileName, int pageNo, String flag);

    int storeResource(String sourcePath, String destinationPath, String authentication);

    int updateResource(String resourceUri, String fileName, String newFileName);
}
