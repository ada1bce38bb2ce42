/*
 * Reads the IBPT tax table to estimate the tax share of a product's price and to fetch the table's
 * source, key and state. Each method opens its own connection, runs one query on TABELA_IBPT and
 * closes everything, so no state is shared between calls. On a SQL error a dialog shows the
 * exception text and the method returns its default value: 0.0 for the tax methods and an empty
 * string for the others.
 */
package melletro;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class Class_MELLETRO_Calcula_Impostos {

    /**
     * Looks up the federal rate for the NCM, as a percentage, and applies it to the price: a price
     * of 200.0 with rate 13.45 returns 26.9. An unknown NCM returns 0.0, and a NULL rate reads as
     * 0 through getDouble, which also gives 0.0.
     */
    public static Double Tributos_Federais(String ncm,Double valor_produto)
    {
        Double info=0.0;
        try(Connection conn=Class_Conexao.GetConnection())
        {
            try(PreparedStatement Pstmt=conn.prepareStatement("select IBPT_ALIQ_FEDERAL from TABELA_IBPT where IBPT_NCM=?");)
            {
                Pstmt.setString(1, ncm);
                try(ResultSet rs=Pstmt.executeQuery();)
                {
                    if(rs.next())
                    {
                        info=valor_produto*rs.getDouble(1)/100;
                    }
                }
            }
        }catch(SQLException e){JOptionPane.showMessageDialog(null,e.toString());}
        return info;
    }

    /**
     * Same lookup as Tributos_Federais, but with the state rate column. A caller needing all three
     * taxes makes three separate queries, each on its own connection.
     */
    public static Double Tributos_Estaduais(String ncm,Double valor_produto)
    {
        Double info=0.0;
        try(Connection conn=Class_Conexao.GetConnection())
        {
            try(PreparedStatement Pstmt=conn.prepareStatement("select IBPT_ALIQ_ESTADUAL from TABELA_IBPT where IBPT_NCM=?");)
            {
                Pstmt.setString(1, ncm);
                try(ResultSet rs=Pstmt.executeQuery();)
                {
                    if(rs.next())
                    {
                        info=valor_produto*rs.getDouble(1)/100;
                    }
                }
            }
        }catch(SQLException e){JOptionPane.showMessageDialog(null,e.toString());}
        return info;
    }

    /**
     * Municipal counterpart of the two methods above. The result is not rounded, so the caller
     * gets the raw product: 10.0 at 2.5 percent gives 0.25.
     */
    public static Double Tributos_Municipais(String ncm,Double valor_produto)
    {
        Double info=0.0;
        try(Connection conn=Class_Conexao.GetConnection())
        {
            try(PreparedStatement Pstmt=conn.prepareStatement("select IBPT_ALIQ_MUNICIPAL from TABELA_IBPT where IBPT_NCM=?");)
            {
                Pstmt.setString(1, ncm);
                try(ResultSet rs=Pstmt.executeQuery();)
                {
                    if(rs.next())
                    {
                        info=valor_produto*rs.getDouble(1)/100;
                    }
                }
            }
        }catch(SQLException e){JOptionPane.showMessageDialog(null,e.toString());}
        return info;
    }

    /**
     * Takes the source from whichever row the unordered select returns first, so the result is
     * only well defined when all rows carry the same value; an empty table gives an empty string.
     */
    public static String Fonte()
    {
        String info="";
        try(Connection conn=Class_Conexao.GetConnection())
        {
            try(PreparedStatement Pstmt=conn.prepareStatement("select IBPT_FONTE from TABELA_IBPT");)
            {
                try(ResultSet rs=Pstmt.executeQuery();)
                {
                    if(rs.next())
                    {
                        info=rs.getString(1);
                    }
                }
            }
        }catch(SQLException e){JOptionPane.showMessageDialog(null,e.toString());}
        return info;
    }

    /**
     * Same first-row read as Fonte, for the key column.
     */
    public static String Chave()
    {
        String info="";
        try(Connection conn=Class_Conexao.GetConnection())
        {
            try(PreparedStatement Pstmt=conn.prepareStatement("select IBPT_CHAVE from TABELA_IBPT");)
            {
                try(ResultSet rs=Pstmt.executeQuery();)
                {
                    if(rs.next())
                    {
                        info=rs.getString(1);
                    }
                }
            }
        }catch(SQLException e){JOptionPane.showMessageDialog(null,e.toString());}
        return info;
    }

    /**
     * Same first-row read for the state code; an empty table or an error gives the caller an empty
     * string.
     */
    public static String UF()
    {
        String info="";
        try(Connection conn=Class_Conexao.GetConnection())
        {
            try(PreparedStatement Pstmt=conn.prepareStatement("select IBPT_UF from TABELA_IBPT");)
            {
                try(ResultSet rs=Pstmt.executeQuery();)
                {
                    if(rs.next())
                    {
                        info=rs.getString(1);
                    }
                }
            }
        }catch(SQLException e){JOptionPane.showMessageDialog(null,e.toString());}
        return info;
    }
    
}
