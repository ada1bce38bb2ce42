package nfe;

import javax.swing.JTextField;

import static nfe.Interface_NFe.*;

/**
 * Limpa os dados do produto no formulario da NF-e depois que uma linha e adicionada ou
 * atualizada. A tributacao escolhida (CST, CFOP, origem, modalidades e aliquotas) fica para o
 * proximo item.
 */
public class Class_NFe_Limpar_Campos_Produto {

    protected static void Limpar_Campos_Produto() {
        // Identifying and text fields go blank.
        for (JTextField campo : new JTextField[]{txt_produto_id, txt_produto_codigo, txt_produto_barras, txt_produto_descricao,
            txt_produto_unidade, txt_produto_ncm, txt_produto_cest, txt_produto_inf_add}) {
            campo.setText("");
        }
        // Quantity and money fields reset to 0 rather than blank. Tax choices not listed here stay
        // set for the next item.
        for (JTextField campo : new JTextField[]{txt_produto_quantidade, txt_produto_valor_venda, txt_produto_valor_frete,
            txt_produto_valor_seguro, txt_produto_valor_outras_desp, txt_produto_valor_desconto, txt_produto_outra_uf_bc_icms,
            txt_produto_outra_uf_perc_pobreza, txt_produto_outra_uf_val_pobreza, txt_produto_outra_uf_perc_partilha,
            txt_produto_outra_uf_aliq_interestadual, txt_produto_outra_uf_val_icms_destino, txt_produto_outra_uf_aliq_interna,
            txt_produto_outra_uf_val_icms_origem}) {
            campo.setText("0");
        }
    }
}
