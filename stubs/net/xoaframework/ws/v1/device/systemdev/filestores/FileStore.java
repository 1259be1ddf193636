/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: a data type of the printer's web service (UP). */
package net.xoaframework.ws.v1.device.systemdev.filestores;

import net.xoaframework.ws.DataTypeBase;
import net.xoaframework.ws.SensitiveStringWrapper;
import net.xoaframework.ws.v1.FileStoreKind;

public class FileStore extends DataTypeBase {
    public Integer id;
    public FileStoreKind fileStoreKind;
    public SensitiveStringWrapper webDavPath;
    public String storageMediaName;
}
