package eu.dnetlib.hope.domains.common

/** A text value with its optional language code. */
class LanguagedValue {
    String language
    String value
}
