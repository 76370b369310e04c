/*
 * Lets an implementer change a list of Lottie content in place through its iterator.
 */
package unnamed;

import com.airbnb.lottie.animation.content.Content;

import java.util.ListIterator;

interface ListModifier {

    void modifyList(ListIterator<Content> listIterator);
}
