package com.tallania.savethepower;

/**
 * Platform hook for sharing text built from the given level, counts, time and reduction.
 */
public interface IShare {
    public void doShareText(int timeoutNum, int completedNum, int currentLevel, double reductionInWatt, int remainingTime);
}
