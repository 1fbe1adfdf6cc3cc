/*
 * Stores point items in a tree of rectangles and answers rectangle queries. add2 accepts only
 * points inside the root bounds and passes them to insert, which walks down to a leaf. A leaf that
 * grows too full calls subdivide, which builds four children and reinserts its items, so only
 * leaves hold items. query collects matches through queryInto and skips every region that misses
 * the query rectangle.
 */
package geo.quadtree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.geometry.Point;

/**
 * Point quadtree. A leaf splits into four children once it holds more than 50 items,
 * as long as its depth is below 40.
 */
public class QuadTree {
    public interface QuadTreeItem {
        Point getBounds();
    }

    private List children = null;
    private Set items;
    private final Bounds bounds;
    private final int depth;

    private QuadTree(double x1, double y1, double x2, double y2, int depth) {
        this(new Bounds(x1, y1, x2, y2), depth);
    }

    private QuadTree(Bounds worldBounds, int depth) {
        this.bounds = worldBounds;
        this.depth = depth;
    }

    public QuadTree(Bounds worldBounds) {
        this(worldBounds, 0);
    }

    /**
     * Child order is low y low x, low y high x, high y low x, high y high x, and a coordinate
     * equal to the midpoint goes to the higher side. With bounds 0..100 on both axes, the point
     * (30, 70) has y >= 50 and x < 50, so it goes to child 2.
     */
    private void insert(double x, double y, QuadTree.QuadTreeItem item) {
        if (children != null) {
            if (y < bounds.midY) {
                if (x < bounds.midX)
                    ((QuadTree)children.get(0)).insert(x, y, item);
                else
                    ((QuadTree)children.get(1)).insert(x, y, item);
            } else if (x < bounds.midX) {
                ((QuadTree)children.get(2)).insert(x, y, item);
            } else {
                ((QuadTree)children.get(3)).insert(x, y, item);
            }
        } else {
            if (items == null) {
                this.items = new LinkedHashSet();
            }

            this.items.add(item);
            // The 51st item in a leaf triggers a split. At depth 40 a leaf never splits and keeps
            // growing. Adding an item already in the set leaves the size unchanged.
            if (this.items.size() > 50 && depth < 40) {
                this.subdivide();
            }
        }

    }

    private void queryInto(Bounds bounds, Collection results) {
        if (this.bounds.intersects(bounds)) {
            if (children != null) {
                Iterator childIterator = this.children.iterator();

                while(childIterator.hasNext()) {
                    QuadTree child = (QuadTree)childIterator.next();
                    child.queryInto(bounds, results);
                }
            } else if (this.items != null) {
                // When the query covers this whole leaf, every item matches and the per-item test
                // is skipped.
                if (bounds.contains(this.bounds)) {
                    results.addAll(this.items);
                } else {
                    Iterator itemIterator = this.items.iterator();

                    while(itemIterator.hasNext()) {
                        QuadTree.QuadTreeItem item = (QuadTree.QuadTreeItem)itemIterator.next();
                        if (bounds.contains(item.getBounds())) {
                            results.add(item);
                        }
                    }
                }
            }

        }
    }

    private void subdivide() {
        this.children = new ArrayList(4);
        // The arguments reach Bounds in min x, max x, min y, max y order, which gives the same
        // quadrant order that insert uses.
        this.children.add(new QuadTree(this.bounds.minX, this.bounds.midX, this.bounds.minY, this.bounds.midY, this.depth + 1));
        this.children.add(new QuadTree(this.bounds.midX, this.bounds.maxX, this.bounds.minY, this.bounds.midY, this.depth + 1));
        this.children.add(new QuadTree(this.bounds.minX, this.bounds.midX, this.bounds.midY, this.bounds.maxY, this.depth + 1));
        this.children.add(new QuadTree(this.bounds.midX, this.bounds.maxX, this.bounds.midY, this.bounds.maxY, this.depth + 1));
        // Clearing items makes this node internal. Each item then goes to a child, and that child
        // may split again if most items share one quadrant.
        Set oldItems = this.items;
        this.items = null;
        Iterator itemIterator = oldItems.iterator();

        while(itemIterator.hasNext()) {
            QuadTree.QuadTreeItem item = (QuadTree.QuadTreeItem)itemIterator.next();
            this.insert(item.getBounds().x, item.getBounds().y, item);
        }

    }

    /**
     * A point outside the root bounds is silently dropped.
     */
    public void add2(QuadTree.QuadTreeItem item) {
        Point point = item.getBounds();
        if (this.bounds.contains(point.x, point.y)) {
            this.insert(point.x, point.y, item);
        }

    }

    /**
     * Results follow child order 0 to 3, and within a leaf they follow insertion order.
     */
    public Collection query(Bounds bounds) {
        ArrayList results = new ArrayList();
        this.queryInto(bounds, results);
        return results;
    }
}
