/*
 * Plain data holder that is filled from one component's XML and read back later; EadMidLevel and
 * EadItem extend it, so a field added here reaches both.
 */
package eu.dnetlib.hope.domains.archive

import eu.dnetlib.hope.domains.common.LanguagedValue

/** The fields shared by every component (c) of a finding aid. */
class EadCElement {
    String level
    EadDid did
    /**
     * Tests expect href to join the eadid and the component id.
     */
    EadDaoLoc landingPage
    List<LanguagedValue> bioghistPars
    List<LanguagedValue> custodHistPars
    List<LanguagedValue> scopecontentPars
    List<LanguagedValue> accessrestrictPars
    List<LanguagedValue> relatedmaterials
    List<LanguagedValue> separatedmaterials
    List<LanguagedValue> bibliographies
    List<EadControlAccess> controlAccesses
    String europeanaType
    String europeanaRights
}
