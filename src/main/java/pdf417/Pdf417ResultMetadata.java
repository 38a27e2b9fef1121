/*
 * Mutable holder for the segment, file and sender details attached to a decoded PDF417 result; it
 * is filled through setters or directly through its public fields.
 */
package pdf417;

/**
 * PDF417 result metadata.
 */
public final class Pdf417ResultMetadata {

    public int segmentIndex;
    public String fileId;
    public boolean lastSegment;
    /**
     * segmentCount, timestamp, fileSize and checksum start at -1 instead of zero; the other fields
     * stay null, false or zero until they are set.
     */
    public int segmentCount = -1;
    public String sender;
    public String addressee;
    public String fileName;
    public long timestamp = -1;
    public long fileSize = -1;
    public int checksum = -1;
    public int[] optionalData;

    public String getFileId() {
        return fileId;
    }

    public boolean isLastSegment() {
        return lastSegment;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public void setChecksum(int checksum) {
        this.checksum = checksum;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLastSegment(boolean lastSegment) {
        this.lastSegment = lastSegment;
    }

    /**
     * Stores the caller's array reference itself, so later changes to that array show through
     * here.
     */
    public void setOptionalData(int[] optionalData) {
        this.optionalData = optionalData;
    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
    }

    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

}
