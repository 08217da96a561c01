package com.jalvonia.met.chat.utils;

/**
 * Queue ordering choice: FIFO takes the oldest entry first, LIFO the newest.
 */
public enum QueueOrder {
	FIFO, LIFO;
}
