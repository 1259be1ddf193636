/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: request parameters of a UP web service call. */
package net.xoaframework.ws.v1.device.systemdev.filestores;

import java.util.List;

import net.xoaframework.ws.DataTypeBase;
import net.xoaframework.ws.v1.FileStoreKind;

public class FileStoresGetWSParams extends DataTypeBase {
    public List<FileStoreKind> selectByFileStoreKind;
}
