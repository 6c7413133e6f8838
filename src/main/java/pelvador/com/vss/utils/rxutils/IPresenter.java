/*
 * Two no-argument lifecycle hooks, subscribe and unSubscribe, for presenters to implement.
 */
package pelvador.com.vss.utils.rxutils;

public interface IPresenter {
    void subscribe();

    void unSubscribe();
}
