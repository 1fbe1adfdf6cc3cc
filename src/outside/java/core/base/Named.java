/*
 * Marker interface that adds no members beyond those inherited from Component.
 */
package core.base;

public interface Named extends Component {
}
