package eu.dnetlib.hope.domains.archive

/** A link to a digital object or page, with its label. */
class EadDaoLoc {
    String href
    String label
}
