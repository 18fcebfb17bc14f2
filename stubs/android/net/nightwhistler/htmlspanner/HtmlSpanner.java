// Stand-in for HtmlSpanner (not on Maven Central).
package net.nightwhistler.htmlspanner;

/**
 * Stand-in for HtmlSpanner (not on Maven Central): the app only names it as the type of an unused
 * field in TopDetailsActivity, so it has no members.
 */
public class HtmlSpanner {
}
