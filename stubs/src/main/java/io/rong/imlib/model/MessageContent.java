// Stand-in for the Rong IM SDK's MessageContent (io.rong.imlib.model), which no registry serves: the body of
// a message (text, picture, link ...).
package io.rong.imlib.model;

public abstract class MessageContent {
}
