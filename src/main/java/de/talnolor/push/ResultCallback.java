package de.talnolor.push;

/**
 * Outcome of one step of a wear request: success, or the error that ended it. Writing the request
 * to the watch's channel is such a step.
 */
interface ResultCallback extends ChannelWriteCallback {
}
