package eu.dnetlib.hope.domains.archive

/** A language with its code and text. */
class Language {
    String code
    String text
}
