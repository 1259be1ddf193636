/*
 * Checked exception for a job that hit its size limit, holding the size reached, a file name and a
 * page number. toString prints all three, and no message is passed to Exception.
 */
package com.sec.print.imgproc.converter;

public class JobSizeLimitException extends Exception {
    private static final long serialVersionUID = -698958352046843550L;
    final long sizeAchieved;
    final String fileName;
    final int pageNumber;

    public JobSizeLimitException(long sizeAchieved, String fileName, int pageNumber) {
        this.sizeAchieved = sizeAchieved;
        this.fileName = fileName;
        this.pageNumber = pageNumber;
    }

    @Override
    public String toString() {
        return "JobSizeLimitException [sizeAchieved=" + sizeAchieved + ", fileName="
                + this.fileName + ", pageNumber=" + this.pageNumber + "]";
    }

}
