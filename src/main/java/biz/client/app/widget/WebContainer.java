package biz.client.app.widget;

/**
 * Marks the X5 web view: WebMessageHandler gives it the first pull-to-refresh layout.
 */
public interface WebContainer {
}
