// Stand-in for IndexableRecyclerView: an item of an indexed list. c() gives the text it is indexed
// by; the layout hands back its spelling through a(pinyin) and its index letter through b(letter).
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    void a(String pinyin);

    void b(String indexLetter);

    String c();
}
