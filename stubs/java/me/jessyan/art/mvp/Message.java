// Stand-in for MVPArt (me.jessyan.art): a result a presenter hands back to its view.
package me.jessyan.art.mvp;

public final class Message {
    /** Tag the view switches on. */
    public String str;
    public Object obj;
    private final IView target;

    private Message(IView target) {
        this.target = target;
    }

    public static Message obtain(IView target) {
        return new Message(target);
    }

    /** Delivers this message to its view, synchronously. */
    public void handleMessageToTarget() {
        target.handleMessage(this);
    }
}
