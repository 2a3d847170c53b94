/*
 * Stand-in for uk.co.deanwild.materialshowcaseview.IShowcaseListener (MaterialShowcaseView),
 * which no registry serves. Written for this project from its callers.
 */
package uk.co.deanwild.materialshowcaseview;

public interface IShowcaseListener {
    void onShowcaseDisplayed(MaterialShowcaseView showcaseView);

    void onShowcaseDismissed(MaterialShowcaseView showcaseView);
}
