package co.dorrilia.widgets;

/**
 * A view that releases its listeners, images and timers when its screen is torn down.
 */
public interface DestroyableView
{
    void destroy();
}
