/*
 * Keys for the tracker cache; each value selects a different tracker configuration.
 */
package com.evvavel.games.fruitbasketlite;

public enum TrackerType {
	APP_TRACKER,
	GLOBAL_TRACKER,
	ECOMMERCE_TRACKER 
}
