package eu.dnetlib.hope.domains.archive

/** The eadheader of a finding aid. */
class EadHeader {
    String mainagencycode
    String eadid
    UnitTitle titleproper
    String creationProvider
    List<Language> languages
}
