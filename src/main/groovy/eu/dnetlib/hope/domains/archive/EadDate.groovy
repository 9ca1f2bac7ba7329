package eu.dnetlib.hope.domains.archive

/** A date with its normalised form and its text. */
class EadDate {
    String normal
    String value
}
