/*
 * Stand-in for Realm's RealmQuery (see Realm.java in this folder). Conditions are joined by "and";
 * or() starts another alternative inside the current group, and beginGroup()/endGroup() nest one.
 */
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Collects conditions into nested groups of or-alternatives and tests them against the stored
 * objects only when findAll runs. The matching objects are gathered into a list once, unlike
 * Realm, whose results update live.
 */
public class RealmQuery<E> {

    private final Class<E> cls;
    private String sortField;
    private Sort sortOrder;
    /** Open groups, innermost last; a group is a list of alternatives, each a list of conditions. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();

    RealmQuery(Class<E> cls) {
        this.cls = cls;
        groups.push(newGroup());
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private static Predicate<Object> matches(List<List<Predicate<Object>>> group) {
        return object -> group.stream().anyMatch(alternative -> alternative.stream().allMatch(p -> p.test(object)));
    }

    private RealmQuery<E> add(Predicate<Object> predicate) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(predicate);
        return this;
    }

    private static Object normalized(Object value) {
        return value instanceof Integer || value instanceof Short || value instanceof Byte ? ((Number) value).longValue() : value;
    }

    /**
     * A field name that does not exist only throws when an object is tested, and never if none is
     * stored, whereas Realm rejects it as the query is built.
     */
    private RealmQuery<E> equal(String fieldName, Object value) {
        return add(object -> Objects.equals(normalized(Realm.fieldValue(object, fieldName)), normalized(value)));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(object -> Realm.fieldValue(object, fieldName) == null);
    }

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        return add(matches(groups.pop()));
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        Predicate<Object> predicate = matches(groups.getLast());
        List<E> found = new ArrayList<>();
        synchronized (Realm.lock()) {
            for (Object object : Realm.objects(cls)) {
                if (predicate.test(object)) found.add((E) object);
            }
        }
        RealmResults<E> results = new RealmResults<>(found);
        return sortField == null ? results : results.sort(sortField, sortOrder);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }
}
