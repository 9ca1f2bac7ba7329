package eu.dnetlib.hope.domains.archive

/** A unit title with its date. */
class UnitTitle {
    String title
    String date
}
