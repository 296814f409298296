/*
 * Creates a new, empty model object whose class is chosen by the kind fixed at construction. Kinds
 * 2, 6, 10, 15, 21, 23 and 26 compare the string reached through parseNode.e().g() against exact
 * type names and return a subtype on a match, or a fallback otherwise. The remaining kinds ignore
 * the node. Every branch calls new, so each call returns a distinct object.
 */
package unnamed;

import java.util.Objects;

public final class GraphTypeFactory implements yh4 {
    public final int kind;

    public GraphTypeFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final xh4 a(zh4 parseNode) {
        switch (this.kind) {
            case 0: {
                // Kinds 0, 3, 4, 14, 17 and 27 put a fresh xy2 into field d and pass it to g12.s
                // with "additionalData". Kinds 7 and 20 do the same on field e of an i4.
                cz0 model = new cz0();
                model.d = new xy2();
                g12.s(model.d, "additionalData");
                return model;
            }
            case 1:
                return new x31();
            case 2: {
                // Makes a null node fail at once with NullPointerException. The other node-reading
                // kinds fail the same way when they call parseNode.e() on null.
                Objects.requireNonNull(parseNode);
                zh4 typeNode = parseNode.e();
                if (typeNode != null) {
                    String type = typeNode.g();
                    // getClass() throws NullPointerException on a null string before any
                    // comparison.
                    type.getClass();
                    if (type.equals("#microsoft.graph.crossTenantAccessPolicyTenantRestrictions")) {
                        // An exact match on the tenant restrictions string returns k41; anything
                        // else, including no child node, returns t31.
                        return new k41();
                    }
                }
                return new t31();
            }
            case 3: {
                f51 model = new f51();
                model.d = new xy2();
                g12.s(model.d, "additionalData");
                return model;
            }
            case 4: {
                nd1 model = new nd1();
                model.d = new xy2();
                g12.s(model.d, "additionalData");
                return model;
            }
            case 5: {
                // Held as kd, so xi7 must be a kd subtype. Its e field always receives the
                // workflow string with "odataType", since this kind never inspects the node.
                kd entity = new xi7(7);
                entity.e.d("#microsoft.graph.identityGovernance.workflow", "odataType");
                return entity;
            }
            case 6: {
                zh4 typeNode = parseNode.e();
                if (typeNode != null) {
                    String type = typeNode.g();
                    type.getClass();
                    if (type.equals("#microsoft.graph.iosMobileAppConfiguration")) {
                        return new h43();
                    }
                }
                // ku is also built for kind 12 with argument 29; here 17 is the fallback when the
                // string is not the iOS configuration type.
                return new ku(17);
            }
            case 7: {
                // Kind 20 builds the same i4 class with argument 16 instead of 8.
                i4 model = new i4(8);
                model.e = new xy2();
                g12.s(model.e, "additionalData");
                return model;
            }
            case 8:
                return new x4(11);
            case 9:
                return new s3(3);
            case 10: {
                zh4 typeNode = parseNode.e();
                if (typeNode != null) {
                    String type = typeNode.g();
                    type.getClass();
                    if (type.equals("#microsoft.graph.deviceAndAppManagementRoleDefinition")) {
                        return new bg1();
                    }
                }
                // Returned whenever the node lacks the child or its string is not the role
                // definition type.
                return new je5();
            }
            case 11:
                return new xt6(0);
            case 12:
                return new ku(29);
            case 13:
                return new hd(18);
            case 14: {
                zv model = new zv();
                model.d = new xy2();
                g12.s(model.d, "additionalData");
                return model;
            }
            case 15: {
                // Picks the DNS record subtype named by the node's type value.
                zh4 typeNode = parseNode.e();
                if (typeNode != null) {
                    String type = typeNode.g();
                    type.getClass();
                    switch (type) {
                        case "#microsoft.graph.domainDnsUnavailableRecord":
                            return new um1(10);
                        // sm1 serves both MX and SRV records, distinguished only by the
                        // constructor argument 0 or 1.
                        case "#microsoft.graph.domainDnsMxRecord":
                            return new sm1(0);
                        case "#microsoft.graph.domainDnsCnameRecord":
                            return new rm1(10);
                        case "#microsoft.graph.domainDnsTxtRecord":
                            return new tm1(10);
                        case "#microsoft.graph.domainDnsSrvRecord":
                            return new sm1(1);
                        default:
                            break;
                    }
                }
                // Unlisted DNS type strings and an absent child node both land on sd(10).
                return new sd(10);
            }
            case 16:
                return new kq5(3);
            case 17: {
                s85 model = new s85();
                model.d = new xy2();
                g12.s(model.d, "additionalData");
                return model;
            }
            case 18:
                return new es1();
            case 19:
                return new d5(12);
            case 20: {
                i4 model = new i4(16);
                model.e = new xy2();
                g12.s(model.e, "additionalData");
                return model;
            }
            case 21: {
                zh4 typeNode = parseNode.e();
                if (typeNode != null) {
                    String type = typeNode.g();
                    type.getClass();
                    switch (type) {
                        // wy5 likewise covers both the SMS and verifiable credential targets, with
                        // arguments 0 and 1.
                        case "#microsoft.graph.microsoftAuthenticatorAuthenticationMethodTarget":
                            return new mw3(4);
                        case "#microsoft.graph.smsAuthenticationMethodTarget":
                            return new wy5(0);
                        case "#microsoft.graph.passkeyAuthenticationMethodTarget":
                            return new oi4(4);
                        case "#microsoft.graph.verifiableCredentialAuthenticationMethodTarget":
                            return new wy5(1);
                        default:
                            break;
                    }
                }
                // x4 is also built for kinds 8 and 22 with arguments 11 and 15; here 4 is the
                // fallback for unmatched targets.
                return new x4(4);
            }
            case 22:
                return new x4(15);
            case 23: {
                zh4 typeNode = parseNode.e();
                if (typeNode != null) {
                    String type = typeNode.g();
                    type.getClass();
                    if (type.equals("#microsoft.graph.onlineMeetingEngagementConversation")) {
                        return new nd4();
                    }
                }
                // Only the engagement conversation string selects nd4; every other case yields
                // xz1.
                return new xz1();
            }
            case 24:
                return new q02();
            case 25:
                return new cl5();
            case 26: {
                zh4 typeNode = parseNode.e();
                // entity is typed l94, so k94 is an l94 subtype. Only the matched subtype gets the
                // odataType call on its d field.
                l94 entity;
                if (typeNode != null) {
                    String type = typeNode.g();
                    type.getClass();
                    if (type.equals("#microsoft.graph.onAuthenticationMethodLoadStartExternalUsersSelfServiceSignUp")) {
                        entity = new k94();
                        entity.d.d("#microsoft.graph.onAuthenticationMethodLoadStartExternalUsersSelfServiceSignUp", "odataType");
                        return entity;
                    }
                }
                entity = new l94();
                return entity;
            }
            case 27: {
                r72 model = new r72();
                model.d = new xy2();
                g12.s(model.d, "additionalData");
                return model;
            }
            case 28:
                return new ng0(18);
            // Kinds outside 0 to 28, including negatives, return go5(1) without reading the node.
            default:
                return new go5(1);
        }
    }
}
