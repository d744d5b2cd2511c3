/*
 * Immutable pair of a level value and a whole-second time, both fixed at construction; nothing
 * here checks or converts either number.
 */
package com.priderix.smartrecorder.model;

/**
 * One level reading of the microphone: the level in dB (0 is full scale) and the recorded time in
 * seconds when it was read.
 */
public class DBModel {
    private double db;
    private int time;

    public DBModel(double db, int time) {
        this.db = db;
        this.time = time;
    }

    public double getDb() {
        return db;
    }

    public int getTime() {
        return time;
    }
}
