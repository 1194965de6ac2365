package com.tallania.savethepower;

/**
 * Platform hook for sharing text built from a finished round: its floor, score, lamps switched
 * off, kWh saved and mode.
 */
public interface IShare {
    public void doShareText(int floor, int score, int lamps, double kwh, int mode);
}
