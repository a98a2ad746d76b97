package de.talnolor.data.request.connection.groups;

import de.talnolor.data.WeightedConnection;

import java.util.Comparator;

/**
 * Orders items by descending weight, then by the list's comparator for its
 * current sort mode.
 */
public class ConnectionComparator implements Comparator
{
    /**
     * getComparator and l_sortMode are read from the list on every compare, not captured at
     * construction.
     */
    final ConnectionGroupList list;

    public ConnectionComparator(ConnectionGroupList client)
    {
        this.list = client;
    }

    /**
     * Compares its two arguments for order.  Returns a negative integer,
     * zero, or a positive integer as the first argument is less than, equal
     * to, or greater than the second.<p>
     * <p>
     * In the foregoing description, the notation
     * <tt>sgn(</tt><i>expression</i><tt>)</tt> designates the mathematical
     * <i>signum</i> function, which is defined to return one of <tt>-1</tt>,
     * <tt>0</tt>, or <tt>1</tt> according to whether the value of
     * <i>expression</i> is negative, zero or positive.<p>
     * <p>
     * The implementor must ensure <tt>sgn(compare(x, y)) ==
     * -sgn(compare(y, x))</tt> for all <tt>x</tt> and <tt>y</tt>.  (This
     * implies that <tt>compare(x, y)</tt> must throw an exception if and only
     * if <tt>compare(y, x)</tt> throws an exception.)<p>
     * <p>
     * The implementor must also ensure that the relation is transitive:
     * <tt>((compare(x, y)&gt;0) &amp;&amp; (compare(y, z)&gt;0))</tt> implies
     * <tt>compare(x, z)&gt;0</tt>. <p>
     * <p>
     * Finally, the implementer must ensure that <tt>compare(x, y)==0</tt>
     * implies that <tt>sgn(compare(x, z))==sgn(compare(y, z))</tt> for all
     * <tt>z</tt>.<p>
     * <p>
     * It is generally the case, but <i>not</i> strictly required that
     * <tt>(compare(x, y)==0) == (x.equals(y))</tt>.  Generally speaking,
     * any comparator that violates this condition should clearly indicate
     * this fact.  The recommended language is "Note: this comparator
     * imposes orderings that are inconsistent with equals."
     *
     * @param o1 the first object to be compared.
     * @param o2 the second object to be compared.
     * @return a negative integer, zero, or a positive integer as the
     * first argument is less than, equal to, or greater than the
     * second.
     * @throws NullPointerException if an argument is null and this
     *                              comparator does not permit null arguments
     * @throws ClassCastException   if the arguments' types prevent them from
     *                              being compared by this comparator.
     */
    @Override
    public int compare(Object o1, Object o2)
    {
        // Both arguments must be WeightedConnection instances; anything else throws
        // ClassCastException.
        return compareItems((WeightedConnection) o1, (WeightedConnection) o2);
    }

    /**
     * Higher weight sorts first. For example, comparing weight 5 with weight 2 returns -1, which
     * puts the weight-5 item ahead.
     */
    public int compareItems(WeightedConnection o1, WeightedConnection o2)
    {
        // Explicit comparisons are used instead of subtraction, so large weights cannot overflow
        // the int result.
        if (o2.getWeight() > o1.getWeight()) {
            return 1;
        }

        if (o2.getWeight() < o1.getWeight()) {
            return -1;
        }

        // Ties fall through to the list's comparator for the sort mode current at compare time.
        // Changing l_sortMode between sorts therefore changes the order of equal weights.
        return list.getComparator(list.l_sortMode).compare(o1.getConnection(), o2.getConnection());
    }

}
