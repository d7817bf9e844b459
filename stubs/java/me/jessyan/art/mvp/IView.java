// Stand-in for MVPArt (me.jessyan.art): the view side of a Message.
package me.jessyan.art.mvp;

public interface IView {
    /** Receives a Message that a presenter filled in and sent with Message.handleMessageToTarget(). */
    void handleMessage(Message message);
}
