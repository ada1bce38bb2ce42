/*
 * Builds the SQL text that lists active clients matching one free-text search term.
 * Filtro_Clientes runs a chain of private checks in a fixed order: id, name, phone, mobile,
 * document, RG/IE. Each check that reaches the database opens its own connection through
 * Class_Conexao and runs a probe on the same CLIENTES–CIDADES join. The first check that finds an
 * active row decides which WHERE clause the returned SQL carries. A blank term replaces that
 * choice with a query over every active client, and quotes in the term are doubled before going
 * inside SQL literals.
 */
package elmetra;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

//+---------------------------------------+
//|                                       |
//|            FILTRO CLIENTE             |
//|                                       |
//+---------------------------------------+
public class Class_Filtro_Clientes {

    /**
     * Returns SQL text, not rows; the caller runs it. info must be non-null: Escapar_Aspas passes
     * null through, but Filtro_ID then calls matches on it, and the resulting NullPointerException
     * is not caught by any check.
     */
    protected static String Filtro_Clientes(String info) {
        String Sql;
        // Escaped once here and reused by every branch; the checks escape on their own because
        // they build separate probe queries.
        String Info_Sql = Escapar_Aspas(info);
        
        // Order decides ties. For example, with term "123" and a client whose id is 123, the id
        // query wins even if some client's phone is also "123". A digit-only term that matches no
        // id falls through to the name, phone and later checks.
        if (Filtro_ID(info) == true) {
            Sql = "select CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, "
                    + "CLIENTE_TIPO, CLIENTE_LOGRADOURO, CLIENTE_NUMERO, "
                    + "CLIENTE_BAIRRO from CLIENTES inner join CIDADES on "
                    + "CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID where "
                    + "CLIENTE_ID='" + Info_Sql + "' and CLIENTE_ATIVO='S'";
        } 
        
        else if (Filtro_Name(info) == true) {
            // The upper calls on both sides make the substring match ignore case, so "sil" matches
            // a name stored as "Silva". This text should stay in step with the probe in
            // Filtro_Name, or the check and the returned query could disagree.
            Sql = "select CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, "
                    + "CLIENTE_TIPO, CLIENTE_LOGRADOURO, CLIENTE_NUMERO, "
                    + "CLIENTE_BAIRRO from CLIENTES inner join CIDADES on "
                    + "CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID where "
                    + "upper(CLIENTE_NOME) containing upper('" + Info_Sql + "') "
                    + "and CLIENTE_ATIVO='S'";
        } 
        
        else if (Filtro_Fone(info) == true) {
            // Exact equality, so the term must be written the way the phone is stored: "(11)
            // 5555-0000" and "1155550000" do not match each other.
            Sql = "select CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, "
                    + "CLIENTE_TIPO, CLIENTE_LOGRADOURO, CLIENTE_NUMERO, "
                    + "CLIENTE_BAIRRO from CLIENTES inner join CIDADES on "
                    + "CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID where "
                    + "CLIENTE_TELEFONE='" + Info_Sql + "' and CLIENTE_ATIVO='S'";
        } 
        
        else if (Filtro_Celular(info) == true) {
            Sql = "select CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, "
                    + "CLIENTE_TIPO, CLIENTE_LOGRADOURO, CLIENTE_NUMERO, "
                    + "CLIENTE_BAIRRO from CLIENTES inner join CIDADES on "
                    + "CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID where "
                    + "CLIENTE_CELULAR='" + Info_Sql + "' and CLIENTE_ATIVO='S'";
        } 
        
        else if (Filtro_Documento(info) == true) {
            Sql = "select CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, "
                    + "CLIENTE_TIPO, CLIENTE_LOGRADOURO, CLIENTE_NUMERO, "
                    + "CLIENTE_BAIRRO from CLIENTES inner join CIDADES on "
                    + "CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID where "
                    + "CLIENTE_DOCUMENTO='" + Info_Sql + "' and CLIENTE_ATIVO='S'";
        } 
        
        else if (Filtro_RG_IE(info) == true) {
            Sql = "select CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, "
                    + "CLIENTE_TIPO, CLIENTE_LOGRADOURO, CLIENTE_NUMERO, "
                    + "CLIENTE_BAIRRO from CLIENTES inner join CIDADES on "
                    + "CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID where "
                    + "CLIENTE_RG_IE='" + Info_Sql + "' and CLIENTE_ATIVO='S'";
        } 
        
        else {
            // Reached when no check found an active row, including when every check hit an
            // SQLException.
            Sql = null;
        }
        
        // Tested after the chain so it overrides whatever branch was picked. For example, "   "
        // returns the unfiltered list of active clients even though every check has already run on
        // it.
        if (info.trim().isEmpty() == true) {
            Sql = "select CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, "
                    + "CLIENTE_TIPO, CLIENTE_LOGRADOURO, CLIENTE_NUMERO, "
                    + "CLIENTE_BAIRRO from CLIENTES inner join CIDADES on "
                    + "CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID where "
                    + "CLIENTE_ATIVO='S'";
        }
        
        // May be null, so callers must handle that before executing.
        return Sql;
    }
    
    //+-------------------------------------------+
    //|                                           |
    //|  DOBRA AS ASPAS PARA USO EM LITERAL SQL   |
    //|                                           |
    //+-------------------------------------------+
    private static String Escapar_Aspas(String info) {
        // Doubling lets SQL read the quote back as one character inside the literal, e.g. D'Avila
        // becomes D''Avila. Null is returned unchanged.
        return info == null ? null : info.replace("'", "''");
    }
    
    //+-------------------------------------------+
    //|                                           |
    //|     FILTRO CLIENTE POR ID - CHECK         |
    //|                                           |
    //+-------------------------------------------+
    private static boolean Filtro_ID(String info) {
        try {
            // Only terms of one or more ASCII digits reach the database. Anything else, such as ""
            // or "12a", returns false without a connection. The digit-only guard is why info is
            // concatenated below without Escapar_Aspas: digits cannot contain a quote.
            if (info.matches("[0-9]+")) {
                // A new connection per call. Try-with-resources closes the statement and the
                // connection even when returning from inside.
                try (Connection conn = Class_Conexao.GetConnection();
                        PreparedStatement Pstmt = conn.prepareStatement("select "
                                + "CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, "
                                + "CLIENTE_TIPO, CLIENTE_LOGRADOURO, CLIENTE_NUMERO, "
                                + "CLIENTE_BAIRRO from CLIENTES inner join CIDADES on "
                                + "CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID where "
                                + "CLIENTE_ID='" + info + "' and CLIENTE_ATIVO='S'")) {
                    try (ResultSet rs = Pstmt.executeQuery()) {
                        // Only existence matters: true if at least one active row matched. The
                        // selected columns are never read.
                        return rs.next();
                    }
                }
            } 
            else {
                return false;
            }
        } 
        
        catch (SQLException e) {
            // A database failure counts as no match, so Filtro_Clientes moves on to the next check
            // instead of failing.
            return false;
        }
    }

    //+-------------------------------------------+
    //|                                           |
    //|   FILTRO CLIENTE POR NOME - CHECK         |
    //|                                           |
    //+-------------------------------------------+
    private static boolean Filtro_Name(String info) {
        try {
            // Same probe as the name branch of Filtro_Clientes. Any term that is a substring of an
            // active client's name, ignoring case, makes this true. Because it runs second, it is
            // reached by everything that is not a matching id.
            try (Connection conn = Class_Conexao.GetConnection();
                    PreparedStatement Pstmt = conn.prepareStatement("select "
                            + "CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, "
                            + "CLIENTE_TIPO, CLIENTE_LOGRADOURO, CLIENTE_NUMERO, "
                            + "CLIENTE_BAIRRO from CLIENTES inner join CIDADES on "
                            + "CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID where "
                            + "upper(CLIENTE_NOME) containing upper('" + Escapar_Aspas(info) + "') "
                            + "and CLIENTE_ATIVO='S'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {
                    return rs.next();
                }
            }
        } 
        
        catch (SQLException e) {
            // A failure here sends the term on to the phone check.
            return false;
        }
    }

    //+-------------------------------------------+
    //|                                           |
    //|   FILTRO CLIENTE POR FONE - CHECK         |
    //|                                           |
    //+-------------------------------------------+
    private static boolean Filtro_Fone(String info) {
        try {
            // Exact match on CLIENTE_TELEFONE. It is only consulted when no active client's name
            // contains the term.
            try (Connection conn = Class_Conexao.GetConnection();
                    PreparedStatement Pstmt = conn.prepareStatement("select "
                            + "CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, "
                            + "CLIENTE_TIPO, CLIENTE_LOGRADOURO, CLIENTE_NUMERO, "
                            + "CLIENTE_BAIRRO from CLIENTES inner join CIDADES on "
                            + "CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID where "
                            + "CLIENTE_TELEFONE='" + Escapar_Aspas(info) + "' and CLIENTE_ATIVO='S'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {
                    return rs.next();
                }
            }
        } 
        
        catch (SQLException e) {
            // Treated as no match, like the other checks.
            return false;
        }
    }

    //+-------------------------------------------+
    //|                                           |
    //| FILTRO CLIENTE POR CELULAR - CHECK        |
    //|                                           |
    //+-------------------------------------------+
    private static boolean Filtro_Celular(String info) {
        try {
            // The same exact-match probe against CLIENTE_CELULAR. A number stored only as a mobile
            // is found here after the phone check fails.
            try (Connection conn = Class_Conexao.GetConnection();
                    PreparedStatement Pstmt = conn.prepareStatement("select "
                            + "CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, "
                            + "CLIENTE_TIPO, CLIENTE_LOGRADOURO, CLIENTE_NUMERO, "
                            + "CLIENTE_BAIRRO from CLIENTES inner join CIDADES on "
                            + "CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID where "
                            + "CLIENTE_CELULAR='" + Escapar_Aspas(info) + "' and CLIENTE_ATIVO='S'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {
                    return rs.next();
                }
            }
        } 
        
        catch (SQLException e) {
            // Treated as no match, so the document check runs next.
            return false;
        }
    }

    //+-------------------------------------------+
    //|                                           |
    //|FILTRO CLIENTE POR DOCUMENTO - CHECK       |
    //|                                           |
    //+-------------------------------------------+
    private static boolean Filtro_Documento(String info) {
        try {
            // Exact match on CLIENTE_DOCUMENTO. Punctuation must match the stored value, because
            // no normalising is done on either side.
            try (Connection conn = Class_Conexao.GetConnection();
                    PreparedStatement Pstmt = conn.prepareStatement("select "
                            + "CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, "
                            + "CLIENTE_TIPO, CLIENTE_LOGRADOURO, CLIENTE_NUMERO, "
                            + "CLIENTE_BAIRRO from CLIENTES inner join CIDADES on "
                            + "CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID where "
                            + "CLIENTE_DOCUMENTO='" + Escapar_Aspas(info) + "' and CLIENTE_ATIVO='S'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {
                    return rs.next();
                }
            }
        } 
        
        catch (SQLException e) {
            // Treated as no match.
            return false;
        }
    }

    //+-------------------------------------------+
    //|                                           |
    //|    FILTRO CLIENTE POR RG/IE - CHECK       |
    //|                                           |
    //+-------------------------------------------+
    private static boolean Filtro_RG_IE(String info) {
        try {
            // The last check in the chain. If it also finds nothing, Filtro_Clientes returns null
            // for any non-blank term.
            try (Connection conn = Class_Conexao.GetConnection();
                    PreparedStatement Pstmt = conn.prepareStatement("select "
                            + "CLIENTE_ID, CLIENTE_NOME, CLIENTE_DOCUMENTO, "
                            + "CLIENTE_TIPO, CLIENTE_LOGRADOURO, CLIENTE_NUMERO, "
                            + "CLIENTE_BAIRRO from CLIENTES inner join CIDADES on "
                            + "CLIENTES.CLIENTE_CIDADE = CIDADES.CIDADE_ID where "
                            + "CLIENTE_RG_IE='" + Escapar_Aspas(info) + "' and CLIENTE_ATIVO='S'")) {
                try (ResultSet rs = Pstmt.executeQuery()) {
                    return rs.next();
                }
            }
        } 
        
        catch (SQLException e) {
            // A failure here leaves Filtro_Clientes with no match, so its result is null unless
            // the term is blank.
            return false;
        }
    }
}
