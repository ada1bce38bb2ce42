package nfe;

import javax.swing.JOptionPane;

/**
 * Checks that are only required when another field is filled in. Each method returns true when the
 * triggering field is empty or zero, and shows one dialog when it fails.
 */
public class Class_NFe_Validar_Campos_Opcionais {

    /**
     * An operation destination whose first character is "3" requires the export UF and the
     * embarkation and dispatch places. substring(0, 1) throws on an empty destination.
     */
    protected static boolean Valida_Exportacao() {
        boolean info;
        //Verifica se o Destino da Operação foi informado como NF-e de Exportação.
        if (String.valueOf(Interface_NFe.txt_nfe_destino_operacao.getSelectedItem()).substring(0, 1).equals("3")) {
            //Verifica se a UF de Embarque foi informada.
            if (!String.valueOf(Interface_NFe.txt_exportacao_uf.getSelectedItem()).trim().isEmpty()
                    //Verifica se o Local de Embarque foi informado
                    && !Interface_NFe.txt_exportacao_embarque.getText().trim().isEmpty()
                    //Verifica se o Local de Despacho foi informado
                    && !Interface_NFe.txt_exportacao_despacho.getText().trim().isEmpty()) {
                info = true;
            } else {
                info = false;
                JOptionPane.showMessageDialog(null, "Para NF-e de Exportação será necessário informar a UF, Local de Embarque e Local de Despacho!");
            }
        } else {
            info = true;
        }
        return info;
    }

    /**
     * A positive ICMS rate requires a modality, unless the CST selected starts with "203". The
     * rate text uses the same dot and comma conversion as the products total, and text that does
     * not parse as a number throws.
     */
    protected static boolean Valida_ICMS() {
        boolean info;
        if (Double.parseDouble(Interface_NFe.txt_produto_aliq_icms.getText().replace(".", "").replace(",", ".")) > 0d) {
            if (!String.valueOf(Interface_NFe.txt_produto_mod_icms.getSelectedItem()).trim().isEmpty()) {
                info = true;
            } else if (!String.valueOf(Interface_NFe.txt_produto_cst.getSelectedItem()).trim().isEmpty()
                    && String.valueOf(Interface_NFe.txt_produto_cst.getSelectedItem()).substring(0, 3).equals("203")) {
                info = true;
            } else {
                info = false;
                JOptionPane.showMessageDialog(null, "Informe a Modalidade do ICMS!");
            }
        } else {
            info = true;
        }
        return info;
    }

    /**
     * Same rule as ICMS, applied to the ICMS ST rate and modality, without the CST exception.
     */
    protected static boolean Valida_ICMS_ST() {
        boolean info;
        if (Double.parseDouble(Interface_NFe.txt_produto_aliq_icms_st.getText().replace(".", "").replace(",", ".")) > 0d) {
            if (!String.valueOf(Interface_NFe.txt_produto_mod_icms_st.getSelectedItem()).trim().isEmpty()) {
                info = true;
            } else {
                info = false;
                JOptionPane.showMessageDialog(null, "Informe a Modalidade do ICMS ST!");
            }
        } else {
            info = true;
        }
        return info;
    }

    /**
     * Same rule for IPI. A zero or negative rate skips the modality check.
     */
    protected static boolean Valida_IPI() {
        boolean info;
        if (Double.parseDouble(Interface_NFe.txt_produto_aliq_ipi.getText().replace(".", "").replace(",", ".")) > 0d) {
            if (!String.valueOf(Interface_NFe.txt_produto_mod_ipi.getSelectedItem()).trim().isEmpty()) {
                info = true;
            } else {
                info = false;
                JOptionPane.showMessageDialog(null, "Informe a Modalidade do IPI!");
            }
        } else {
            info = true;
        }
        return info;
    }

    /**
     * The UF is required only once a plate has been typed.
     */
    protected static boolean Valida_Veiculo_Transporte() {
        boolean info;
        //Verifica se a placa do Veículo de Transporte foi informada.
        if (!Interface_NFe.txt_veiculo_placa.getText().trim().isEmpty()) {
            //Verifica se a UF do Veículo de Transporte foi informada.
            if (!String.valueOf(Interface_NFe.txt_veiculo_uf.getSelectedItem()).trim().isEmpty()) {
                info = true;
            } else {
                info = false;
                JOptionPane.showMessageDialog(null, "Informe a UF do Veículo de Transporte!");
            }
        } else {
            info = true;
        }
        return info;
    }

    /**
     * Filling in either the CNPJ or the company name makes the UF required. Only the UF is then
     * checked, not the other field.
     */
    protected static boolean Valida_Transportadora() {
        boolean info;
        //Se o CNPJ e a Razão Social da Transportadora estiverem vazios, não há o que validar.
        if ((Interface_NFe.txt_transportadora_cnpj.getText().replaceAll("[^0-9]", "").trim().isEmpty()) && (Interface_NFe.txt_transportadora_razao.getText().trim().isEmpty())) {
            info = true;
        } else {

            //Verifica se a UF da Transportadora foi informada
            if (!String.valueOf(Interface_NFe.txt_transportadora_uf.getSelectedItem()).trim().isEmpty()) {
                info = true;
            } else {
                info = false;
                JOptionPane.showMessageDialog(null, "Informe a UF da Transportadora!");
            }
        }
        return info;
    }

}
