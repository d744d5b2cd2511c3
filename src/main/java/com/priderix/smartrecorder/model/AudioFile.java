/*
 * Holds the data of one listed recording; every field is set once by the constructor and only read
 * afterwards. Sorting a list of them, or keeping them in a sorted set, follows compareTo, which
 * looks at createTime alone, so two files with the same time compare as equal even when their
 * names differ.
 */
package com.priderix.smartrecorder.model;

/**
 * One recording in the list: file name, full path, size text, last-modified time and duration,
 * both times in ms. Ordered by create time, oldest first.
 */
public class AudioFile implements Comparable<AudioFile> {
    private String fileName;
    private String location;
    private String fileSize;
    private long createTime;
    private long timeDuration;

    public AudioFile(String fileName, String location, String fileSize, long createTime, long timeDuration) {
        this.fileName = fileName;
        this.location = location;
        this.fileSize = fileSize;
        this.createTime = createTime;
        this.timeDuration = timeDuration;
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocation() {
        return location;
    }

    public String getFileSize() {
        return fileSize;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getTimeDuration() {
        return timeDuration;
    }

    @Override
    public int compareTo(AudioFile other) {
        // Long.compare avoids the overflow that subtracting two long times and casting to int
        // could give; for example, 5000 against 3000 gives a positive result, so the 3000 file
        // sorts first.
        return Long.compare(createTime, other.createTime);
    }
}
