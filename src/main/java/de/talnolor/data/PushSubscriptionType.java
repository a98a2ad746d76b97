package de.talnolor.data;

/**
 * What a push channel may be subscribed to: connections, intervals, journeys, news feeds or
 * stations.
 */
public enum PushSubscriptionType {
    CON, INTVL, JNY, RSS, STAT
}
