package unnamed;

import java.util.ListIterator;

interface ListModifier {

    void modifyList(ListIterator<ContentItem> listIterator);
}
