/*
 * Keeps rects in hit-test order with index 0 at the front. select() scans from the front, returns
 * the first rect whose hits() is true after moving it to index 0, and returns null when none hits.
 * Rects appended with add() start at the back.
 */
package daoc.editor.ui.texture;

import java.util.ListIterator;
import java.util.Stack;

public final class TextureStack extends Stack<TextureRect> {
    
    public final TextureRect select(int x, int y) {
        ListIterator<TextureRect> i = listIterator();
        TextureRect r;
        do {
            if(!i.hasNext())
                return null;
            r = i.next();
        } while(!r.hits(x, y));
        i.remove();
        insertElementAt(r, 0);
        return r;
    }
    
    public final TextureRect[] getRects() {
        return toArray(new TextureRect[0]);
    }

    public final void moveToFront(TextureRect p) {
        int i = indexOf(p);
        if(i != -1) {
            remove(i);
            insertElementAt(p, 0);
        }
    }

}
